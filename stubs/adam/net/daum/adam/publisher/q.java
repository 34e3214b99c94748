// Stand-in for the ad SDK (not the real SDK): listener told when an ad is clicked.
package net.daum.adam.publisher;

public interface q {
    public void a();
}
