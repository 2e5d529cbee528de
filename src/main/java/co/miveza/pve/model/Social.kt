/*
 * Types for reports, usage, creators, notifications and followers; none declares members.
 */
package co.miveza.pve.model

class FilterReportParams

class FilterUsageParams

class CreatorData

class SocialData

class ActivityNotification

class Opportunity

class FollowersResp

class UserStatistics
