#version 330 core

in vec2 textureCoordinates;

out vec4 out_Color;

uniform sampler2D particleTexture;
uniform float brightness;

void main(void) {
	vec4 color = texture(particleTexture, textureCoordinates);
	out_Color = vec4(color.rgb * brightness, color.a);
}
