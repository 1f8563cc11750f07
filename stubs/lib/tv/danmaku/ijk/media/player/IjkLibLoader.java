/* Stand-in for ijkplayer (tv.danmaku.ijk.media.player, not served; native): the native-library loader type. */
package tv.danmaku.ijk.media.player;

public interface IjkLibLoader {
}
