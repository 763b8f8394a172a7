package tuple

object NonFatal {
    /** Fatal are VirtualMachineError, ThreadDeath, InterruptedException and LinkageError. */
    @JvmStatic
    fun isNonFatal(t: Throwable): Boolean = arrow.core.NonFatal(t)
}
