// Stand-in for Diorama's map view: the centre and the radius in blocks that the map shows.
package dev.diorama;

public record MapView(int centerX, int centerZ, int radius) {
}
