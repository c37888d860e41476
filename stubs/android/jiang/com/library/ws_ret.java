package android.jiang.com.library;

/** Stand-in for the network library's result (not served). */
public class ws_ret {

    private final String msg;

    public ws_ret(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
