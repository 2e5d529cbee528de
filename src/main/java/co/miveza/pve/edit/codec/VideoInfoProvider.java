/*
 * Looks up video information for a file path, returning a VideoProbe.VideoInfo.
 */
package co.miveza.pve.edit.codec;

public interface VideoInfoProvider {

    VideoProbe.VideoInfo getVideoInfo(String path);
}
