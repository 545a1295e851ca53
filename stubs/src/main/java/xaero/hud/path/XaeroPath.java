// Stand-in for Xaero's world path.
package xaero.hud.path;

public record XaeroPath(String path) {
}
