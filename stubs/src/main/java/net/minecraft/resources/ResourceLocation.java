// Stand-in for Minecraft's ResourceLocation: a namespace:path id with vanilla's character rules.
package net.minecraft.resources;

public record ResourceLocation(String namespace, String path) {
    public ResourceLocation {
        // Rejects empty parts and throws IllegalArgumentException; Minecraft allows an empty path
        // and throws ResourceLocationException.
        if (!namespace.matches("[a-z0-9_.-]+") || !path.matches("[a-z0-9/._-]+"))
            throw new IllegalArgumentException("Invalid id " + namespace + ":" + path);
    }

    public static ResourceLocation fromNamespaceAndPath(String namespace, String path) {
        return new ResourceLocation(namespace, path);
    }

    public static ResourceLocation parse(String id) {
        int colon = id.indexOf(':');
        return colon < 0 ? new ResourceLocation("minecraft", id) : new ResourceLocation(id.substring(0, colon), id.substring(colon + 1));
    }

    public static ResourceLocation tryParse(String id) {
        try {
            return parse(id);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
