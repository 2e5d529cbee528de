/*
 * A mutable user record with one getter and one setter for each of its six fields. No field has an
 * initial value, so the strings start null and unlimited starts false until set. The setters do no
 * checks, so any value, null included, is stored as given.
 */
package co.miveza.pve.model;

/**
 * A Java bean, so Kotlin callers can use getId(), setProfilePictureUrl() and isUnlimited() as well
 * as the property forms. membershipExpiryDate has the type of ReceiptResp's.
 */
public class User {
    private String id;
    private String username;
    private String email;
    private String profilePictureUrl;
    /**
     * Its getter follows the bean rule for booleans, isUnlimited and not getUnlimited, so Kotlin
     * sees the property isUnlimited.
     */
    private boolean unlimited;
    private String membershipExpiryDate;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getProfilePictureUrl() {
        return profilePictureUrl;
    }

    public void setProfilePictureUrl(String profilePictureUrl) {
        this.profilePictureUrl = profilePictureUrl;
    }

    public boolean isUnlimited() {
        return unlimited;
    }

    public void setUnlimited(boolean unlimited) {
        this.unlimited = unlimited;
    }

    public String getMembershipExpiryDate() {
        return membershipExpiryDate;
    }

    public void setMembershipExpiryDate(String membershipExpiryDate) {
        this.membershipExpiryDate = membershipExpiryDate;
    }
}
