/*
 * Renderer stand-in for the tests under libGDX's headless backend, which has no GL: every call is
 * taken and draws nothing; shaders compile and link and new GL objects get a name, so that
 * SpriteBatch, Stage and textures can be made.
 */
package org.fenbelia.studios.castlebuilders.stubs;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

import com.badlogic.gdx.graphics.GL20;

public final class GL20StandIn {

    private GL20StandIn() {
    }

    public static GL20 create() {
        return (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[] { GL20.class },
                (proxy, method, args) -> {
                    String name = method.getName();
                    if ((name.equals("glGetShaderiv") && (int) args[1] == GL20.GL_COMPILE_STATUS)
                            || (name.equals("glGetProgramiv") && (int) args[1] == GL20.GL_LINK_STATUS)) {
                        ((IntBuffer) args[2]).put(0, 1);
                    }
                    Class<?> type = method.getReturnType();
                    if (type == int.class) {
                        return name.startsWith("glCreate") || name.startsWith("glGen") ? 1 : 0;
                    }
                    if (type == boolean.class) {
                        return false;
                    }
                    return type == float.class ? 0f : null;
                });
    }
}
