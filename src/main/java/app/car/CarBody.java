/*
 * Immutable value for one car body (id, name, code and optional mesh), built by the catalog parser
 * from each generation's body entries. Equality compares all four fields with Objects.equals, and
 * hashing mixes the same four fields.
 */
package app.car;

import java.util.Objects;

public final class CarBody {
    private final String id;
    private final String name;
    private final String code;
    private final String mesh;

    public CarBody(String id, String name, String code, String mesh) {
        this.id = id;
        this.name = name;
        this.code = code;
        this.mesh = mesh;
    }

    public final String getCode() {
        return code;
    }

    public final String getId() {
        return id;
    }

    public final String getMesh() {
        return mesh;
    }

    public final String getName() {
        return name;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CarBody)) {
            return false;
        }
        CarBody body = (CarBody) other;
        if (!Objects.equals(id, body.id)) {
            return false;
        }
        if (!Objects.equals(name, body.name)) {
            return false;
        }
        if (!Objects.equals(code, body.code)) {
            return false;
        }
        if (!Objects.equals(mesh, body.mesh)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // id, name and code are dereferenced directly, which matches the parser reading them with
        // getString so they are never null. They combine as ((h(id)*31+h(name))*31+h(code))*31,
        // then mesh adds its hash, or 0 when it is absent.
        int result = ((id.hashCode() * 31 + name.hashCode()) * 31 + code.hashCode()) * 31;
        String mesh = this.mesh;
        return result + (mesh == null ? 0 : mesh.hashCode());
    }

    @Override
    public String toString() {
        return "Body(id=" + id + ", name=" + name + ", code=" + code + ", mesh=" + mesh + ")";
    }
}
