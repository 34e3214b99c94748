// Stand-in for the ad SDK (not the real SDK): the error an ad failure reports.
package net.daum.adam.publisher.a;

public class b_2 {
}
