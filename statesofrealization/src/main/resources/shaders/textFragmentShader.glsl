#version 330 core

in vec2 textureCoordinates;

out vec4 out_Color;

uniform sampler2D fontTexture;
uniform vec4 color;

void main(void) {
	out_Color = vec4(color.rgb, color.a * texture(fontTexture, textureCoordinates).a);
}
