/*
 * SdkProvider subclass visible only inside its package, adding no members.
 */
package app.sdk.config;

class GlobalSdk extends SdkProvider {
}
