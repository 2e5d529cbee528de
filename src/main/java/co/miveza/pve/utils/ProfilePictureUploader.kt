/*
 * Uploads an image file as the user's profile picture and records its address on the user.
 * uploadProfilePicture asks the API for a signed upload URL, sends the file bytes to it, and on
 * success calls updateProfilePictureUrl. That call stores the address on the session's current
 * user and sends the user to the server. Any exception is printed and turns into a null result.
 */
package co.miveza.pve.utils

import android.util.Log
import co.miveza.pve.retrofit.RetrofitFactory
import java.io.File
import java.net.URLDecoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

suspend fun uploadJpeg(imgFile: File) = uploadProfilePicture(imgFile, "image/jpeg")

suspend fun uploadProfilePicture(imgFile: File, mimeType: String): String? {
    try {
        val uploadResp = RetrofitFactory.apiService.getSignedUploadUrls("profile-picture-image", mimeType)
        // If the decoded URL has no '?', indexOf gives -1 and substring throws, which the catch
        // turns into null.
        val uploadUrl = URLDecoder.decode(uploadResp.getImageUploadUrl(), "UTF-8")
        // The public address is the signed upload URL without its query part.
        val addressPrefix = uploadUrl.substring(0, uploadUrl.indexOf("?"))

        // This check runs only after the upload URL has been requested; a missing file gives null.
        if (!imgFile.exists()) return null

        val imgData = imgFile.readBytes()
        val reqBody = imgData.toRequestBody(mimeType.toMediaTypeOrNull())
        val requestCall = RetrofitFactory.apiService.uploadFile(uploadUrl, reqBody)

        // The blocking execute runs on the IO dispatcher, which also covers the blocking call
        // inside updateProfilePictureUrl.
        withContext(Dispatchers.IO) {
            val response = requestCall.execute()
            if (response.isSuccessful) updateProfilePictureUrl(addressPrefix)
        }

        return addressPrefix
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return null
}

/**
 * Blocks the calling thread on execute, so it needs a background caller. It does nothing when no
 * user is loaded, and the user returned by the server replaces the session user.
 */
fun updateProfilePictureUrl(url: String) {
    try {
        val userSession = UserSession.instance
        val user = userSession.userLiveData.value
        user?.let {
            user.setProfilePictureUrl(url)
            val response = RetrofitFactory.userService.updateUser(user.getId(), user).execute()
            response.body()?.let { userSession.setUser(it) }
        }
    } catch (e: Exception) {
        e.printStackTrace()
        Log.e("updateUserInfo error", e.toString())
    }
}
