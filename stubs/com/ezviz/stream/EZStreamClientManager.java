// Stand-in for the cloud-stream SDK's client factory (com.ezviz.stream); its clients answer as
// offline (see EZStreamClient).
package com.ezviz.stream;

import android.content.Context;

public class EZStreamClientManager {
    private EZStreamClientManager() {
    }

    public static EZStreamClientManager create(Context context) {
        return new EZStreamClientManager();
    }

    public EZStreamClient createClient(InitParam initParam) {
        return new EZStreamClient(initParam);
    }
}
