package start

import kotlin.system.exitProcess
import org.junit.runner.JUnitCore

/**
 * The start command's main class: `mvn -q test-compile exec:exec@start -Dstart.args="STEPS"`
 * (see README and [StartSession]).
 */
object Start {
    @JvmStatic
    fun main(args: Array<String>) {
        System.setProperty("start.args", args.joinToString(" "))
        val result = JUnitCore.runClasses(StartSession::class.java)
        result.failures.forEach { System.err.println(it.trace) }
        exitProcess(if (result.wasSuccessful()) 0 else 1)
    }
}
