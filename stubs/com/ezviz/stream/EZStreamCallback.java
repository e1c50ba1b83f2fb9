// Stand-in for the cloud-stream SDK's callback type (com.ezviz.stream); the cloud service is not
// served here, so no client ever calls it.
package com.ezviz.stream;

public interface EZStreamCallback {
}
