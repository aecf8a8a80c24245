package app.upload

import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.random.Random

/** Parts of the uploaded objects' names: the day folder and a random suffix after the time. */
class FileNames {
    val dateFormat = SimpleDateFormat("yyyyMMdd", Locale.US)

    fun randomSuffix(): String = Random.nextInt(1000, 10000).toString()
}
