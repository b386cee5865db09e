#version 330

in vec2 uv;

uniform sampler2D textureSampler;	// texture unit 0

out vec4 outColor;

void main() {
	outColor = texture(textureSampler, uv);
}
