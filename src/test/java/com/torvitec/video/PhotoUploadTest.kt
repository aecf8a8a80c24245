package com.torvitec.video

import app.upload.OssHolder
import com.torvitec.video.common.network.dto.AliUploadInfo
import java.io.File
import java.net.URL
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.StandInServer

/** The photo upload of the face scan reaches the stand-in server through the OSS SDK, and its signed URL comes back. */
@RunWith(RobolectricTestRunner::class)
class PhotoUploadTest {
    @Test
    fun photoUploadReturnsTheUrlItCanBeFetchedFrom() = runBlocking {
        StandInServer.start()
        val photo = File("src/main/assets/home_template/time_magic/aging_10.png")

        val info = OssHolder.upload(AliUploadInfo(64, 64, 2, photo.path)).first()

        assertEquals(1, info.status)
        assertArrayEquals(photo.readBytes(), URL(info.imageInfo!!.imageUrl).readBytes())
        // The photo is private: its URL carries a signature that expires.
        assertTrue(info.imageInfo!!.imageUrl, info.imageInfo!!.imageUrl.contains("Expires=") && info.imageInfo!!.imageUrl.contains("Signature="))
    }
}
