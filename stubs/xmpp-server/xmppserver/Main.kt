// Stand-in for the chat server, as a program: `xmppserver.MainKt [--port N] [--domain D]
// [--user name:secret]...` listens on 127.0.0.1 until stopped.
package xmppserver

fun main(args: Array<String>) {
    val options = args.toList().chunked(2).filter { it.size == 2 }
    val domain = options.lastOrNull { it[0] == "--domain" }?.get(1) ?: "localhost"
    val server = XmppServer(domain)
    options.filter { it[0] == "--user" }.forEach { server.addUser(it[1].substringBefore(':'), it[1].substringAfter(':')) }
    val port = server.start(options.lastOrNull { it[0] == "--port" }?.get(1)?.toInt() ?: 0)
    println("XMPP stand-in for $domain listening on 127.0.0.1:$port")
    Thread.currentThread().join()
}
