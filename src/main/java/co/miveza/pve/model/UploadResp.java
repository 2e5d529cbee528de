package co.miveza.pve.model;

/**
 * A Java bean, as Kotlin callers use getImageUploadUrl(). imageUploadUrl is a URL-encoded signed
 * URL; decoded, the part before "?" is the public address.
 */
public class UploadResp {
    private String imageUploadUrl;

    public String getImageUploadUrl() {
        return imageUploadUrl;
    }
}
