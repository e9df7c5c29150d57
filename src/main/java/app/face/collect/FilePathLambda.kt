/*
 * Returns the wrapped file's path string each time it is invoked.
 */
package app.face.collect

import java.io.File

class FilePathLambda(private val file: File) : () -> String {
    override fun invoke(): String = file.path
}
