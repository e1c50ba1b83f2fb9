/*
 * Package-private SdkProvider subclass with no members of its own.
 */
package app.sdk.config;

class OpenSdk extends SdkProvider {
}
