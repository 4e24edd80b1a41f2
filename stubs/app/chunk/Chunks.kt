// Replacement for a download library's chunk contracts (the app's merged copy, app.tasks.TaskHolder, fills a
// buffer from them): a source of bytes read in chunks, and the consumer told of each chunk.
package app.chunk

import java.io.IOException

interface ChunkSource {
    @Throws(IOException::class)
    fun read(buffer: ByteArray, offset: Int, length: Int)

    @Throws(IOException::class)
    fun close()
}

interface ChunkConsumer {
    @Throws(IOException::class)
    fun accept(source: ChunkSource, length: Int)
}
