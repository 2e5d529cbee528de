/*
 * Request and response types of the account calls; only the login pair declares fields.
 */
package co.miveza.pve.model

data class LoginReq(val email: String, val password: String)

data class LoginResp(val token: String = "", val userId: String = "")

class SignUpReq

class SecureTokenReq

class ResetReq

class EmailChangeReq

class PasswordChangeReq

class NotificationConfigReq

class GoogleReceiptParams
