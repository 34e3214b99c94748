// Stand-in for the ad SDK (not the real SDK): listener told when an ad is closed.
package net.daum.adam.publisher;

public interface r {
    public void a();
}
