/*
 * MetadataRepo.create reads the metadata when this object is built, so a bad buffer fails at
 * construction.
 */
package app.shared

import android.graphics.Typeface
import androidx.emoji2.text.MetadataRepo
import java.nio.ByteBuffer

/** The emoji typeface and the emoji metadata read from its font data. */
class EmojiMetadataRepo(typeface: Typeface, metadata: ByteBuffer) {
    val repo: MetadataRepo = MetadataRepo.create(typeface, metadata)
}
