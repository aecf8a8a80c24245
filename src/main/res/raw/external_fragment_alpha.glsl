#extension GL_OES_EGL_image_external : require
precision mediump float;
varying vec2 vTextureCoord;
uniform samplerExternalOES sTexture;
void main() {
    // colour from the left half, alpha from the right half of the frame
    vec4 color = texture2D(sTexture, vec2(vTextureCoord.x * 0.5, vTextureCoord.y));
    vec4 mask = texture2D(sTexture, vec2(0.5 + vTextureCoord.x * 0.5, vTextureCoord.y));
    gl_FragColor = vec4(color.rgb, mask.r);
}
