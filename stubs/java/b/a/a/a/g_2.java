// Stand-in for the Akamai Media Analytics plugin's end reason codes (shipped under this obfuscated
// name in the app's build); the SDK is served by no registry. Only the code the app uses.
package b.a.a.a;

public enum g_2 {
    Application_Close
}
