/* Stand-in for the editor host's annotation: names the shader files a GlProgramBase_* was made from. */
package ly.img.android.pesdk.annotations.gl;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.TYPE)
public @interface GlProgramCreate {
    String create();

    String vertexShader();

    String fragmentShader();
}
