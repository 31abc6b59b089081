/*
 * Persists one value per write call: the file is opened read-write, wrapped in a buffered sink,
 * and events serializes the value into it, with use closing both even on failure.
 */
package app.io.writer

import fileio.FileHandle
import fileio.FilePath
import fileio.FileStore
import fileio.Sinks
import writing.ValueWriter

/**
 * 作用域文件写入器
 * 保存到文件, 持久存储数据
 */
class ScopedFileWriter<T>(
    file: FileStore,
    format: FilePath,
    events: EventRepository<T>
) : DiagnosticRepository<T>(file, format, events), ValueWriter<T> {
    override suspend fun write(value: T) {
        // Checked before opening the file, so a closed scope throws without touching the store.
        if (state.closed.get()) {
            throw IllegalStateException("This scope has already been closed.")
        }
        fileStore.openReadWrite(path).use { fs ->
            Sinks.buffer(FileHandle.openSink(fs)).use { sink ->
                events.writeTo(value, sink)
                fs.flush()
            }
        }
    }
}
