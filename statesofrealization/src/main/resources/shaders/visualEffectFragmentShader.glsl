#version 330 core

in vec2 textureCoordinates;

out vec4 out_Color;

uniform sampler2D effectTexture;
uniform int mode;
uniform vec3 suncolor;

void main(void) {
	vec4 color = texture(effectTexture, textureCoordinates);
	if (mode == 0) {
		color.rgb *= suncolor; // the sun
	}
	out_Color = color;
}
