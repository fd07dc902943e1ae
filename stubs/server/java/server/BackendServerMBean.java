package server;

/**
 * The part of {@link BackendServer} reachable from any class loader of the JVM (through the platform MBean server):
 * tests loaded by another class loader (e.g. another Robolectric sandbox) use the server already started.
 */
public interface BackendServerMBean {
    String lastSmsCode(String mobile);

    void offerVersion(long versionCode, String versionName);

    void stop();
}
