package gpufilters

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter

/**
 * Black and white on the GPU: each pixel becomes white or black by its luminance against the
 * middle grey.
 */
class BwGpuFilter : GPUImageFilter(NO_FILTER_VERTEX_SHADER, BW_FRAGMENT_SHADER) {
    companion object {
        const val BW_FRAGMENT_SHADER = """
            varying highp vec2 textureCoordinate;
            uniform sampler2D inputImageTexture;
            void main() {
                lowp vec4 color = texture2D(inputImageTexture, textureCoordinate);
                lowp float luminance = dot(color.rgb, vec3(0.2125, 0.7154, 0.0721));
                gl_FragColor = vec4(vec3(step(0.5, luminance)), color.a);
            }
        """
    }
}
