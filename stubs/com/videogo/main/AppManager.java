// Stand-in for the cloud SDK's app manager (com.videogo.main). The cloud service is not reachable,
// so the server info is that of an offline client: no STUN server (null address, port 0).
package com.videogo.main;

public class AppManager {
    private static final AppManager INSTANCE = new AppManager();
    private final ServerInfo serverInfo = new ServerInfo();

    public static AppManager getInstance() {
        return INSTANCE;
    }

    public ServerInfo getServerInfo() {
        return serverInfo;
    }

    public static class ServerInfo {
        private String stun1Addr;
        private int stun1Port;

        public String getStun1Addr() {
            return stun1Addr;
        }

        public int getStun1Port() {
            return stun1Port;
        }
    }
}
