// Stand-in for anko's doAsync (not served by any registry here): runs the task on a background
// executor and hands back its Future.
package org.jetbrains.anko

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future

private val executor: ExecutorService = Executors.newCachedThreadPool()

/**
 * Unlike anko, this takes no exception handler: an error the task throws stays inside the returned
 * Future, whereas anko passes it to the handler.
 */
fun <T> T.doAsync(task: T.() -> Unit): Future<Unit> = executor.submit<Unit> { task() }
