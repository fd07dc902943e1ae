package server;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

/** Chat accounts: the stand-in names the chat server in its sign-in replies and creates accounts with stubs/xmpp/register.sh. */
final class Xmpp {
    static final String SERVER = "wx.example";
    static final String PORT = "5222";

    private final Path script;
    private final Set<String> done = ConcurrentHashMap.newKeySet();

    Xmpp(Path root) {
        this.script = root.resolve("stubs/xmpp/register.sh");
    }

    /** creates (or resets the password of) a chat account; failures, or a missing script, are ignored */
    void ensure(String user, String pwd) {
        if (user.isEmpty() || pwd.isEmpty() || done.contains(user + "\n" + pwd) || !Files.isRegularFile(script)) return;
        try {
            Process p = new ProcessBuilder("bash", script.toString(), user, pwd)
                    .directory(script.getParent().getParent().getParent().toFile())
                    .redirectErrorStream(true)
                    .redirectOutput(ProcessBuilder.Redirect.DISCARD)
                    .start();
            if (!p.waitFor(30, TimeUnit.SECONDS)) {
                p.destroyForcibly();
            } else if (p.exitValue() == 0) {
                done.add(user + "\n" + pwd);
            }
        } catch (Exception ignored) {
            // no chat account: sign-in still works, chat does not
        }
    }

    void ensureLater(String user, String pwd) {
        Thread t = new Thread(() -> ensure(user, pwd), "backend-xmpp-register");
        t.setDaemon(true);
        t.start();
    }
}
