// Stand-in for the ad SDK (not the real SDK): listener told when an ad fails to load.
package net.daum.adam.publisher;

public interface s {
    public void a(net.daum.adam.publisher.a.b_2 error, String message);
}
