// Stand-in for the Akamai Media Analytics plugin's player callback interface (shipped under this
// obfuscated name in the app's build); the SDK is served by no registry. The app only passes an
// instance through, so it declares no members.
package b.a.a.a;

public interface q {
}
