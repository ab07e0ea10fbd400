// Stand-in for Google's datatransport payload encoding (not served under this name here).
package app.encoding;

public final class Encoding {
    public final String name;

    public Encoding(String name) {
        this.name = name;
    }
}
