// Stand-in for the Médiamétrie eStat tagger factory (shipped under this obfuscated name in the
// app's build); the SDK is served by no registry.
package fr.a.a.a.a;

public final class a_2 {

    private a_2() {
    }

    /** Creates a streaming tagger for one stream. */
    public static b_2 a(String serial, String level, int volume, String url, int duration,
                        b_2.e streamType, b_2.a_2 positionCallback, b_2.c config) {
        return new b_2(positionCallback);
    }
}
