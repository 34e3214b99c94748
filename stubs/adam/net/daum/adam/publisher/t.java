// Stand-in for the ad SDK (not the real SDK): listener told when an ad is loaded.
package net.daum.adam.publisher;

public interface t {
    public void a();
}
