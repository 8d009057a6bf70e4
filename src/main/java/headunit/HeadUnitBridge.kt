package headunit

/** Where the app reaches the phone-projection session of the head unit it runs on (on this machine, the stand-in). */
object HeadUnitBridge {
    val session: HeadUnitSession = HeadUnitStandIn
}
