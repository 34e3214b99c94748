// Stand-in for the ad SDK (not the real SDK): listener of the ad view itself, with no callback.
package net.daum.adam.publisher;

public interface u {
}
