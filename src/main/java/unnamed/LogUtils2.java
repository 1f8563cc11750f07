package unnamed;

/**
 * Logger2 under the name Toast2 logs with.
 */
public class LogUtils2 extends Logger2 {

    public static void log(String msg) {
        debug(msg);
    }
}
