package co.miveza.pve.model;

/**
 * The answer to a purchase confirmation: a Java bean, as Kotlin callers use isUnlimited().
 */
public class ReceiptResp {
    private boolean unlimited;
    private String membershipExpiryDate;

    public boolean isUnlimited() {
        return unlimited;
    }

    public String getMembershipExpiryDate() {
        return membershipExpiryDate;
    }
}
