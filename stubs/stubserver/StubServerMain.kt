// Stand-in for the app's REST server (and the SMS gateway) for local runs: starts StubServer on
// 127.0.0.1 at the port in args[0] (8080 when absent), prints its base URL and blocks.
package stubserver

fun main(args: Array<String>) {
    val server = StubServer(args.firstOrNull()?.toIntOrNull() ?: 8080).start()
    Runtime.getRuntime().addShutdownHook(Thread { server.stop() })
    println("Stub server listening at ${server.baseUrl}")
    Thread.currentThread().join()
}
