#version 330 core

in vec2 position;

out vec2 textureCoordinates;

uniform mat4 projectionMatrix;
uniform mat4 viewMatrix;
uniform mat4 modelMatrix;
uniform float scale;

void main(void) {
	// billboard: the quad always faces the camera
	vec4 centre = viewMatrix * modelMatrix * vec4(0.0, 0.0, 0.0, 1.0);
	gl_Position = projectionMatrix * (centre + vec4(position * scale, 0.0, 0.0));
	textureCoordinates = vec2((position.x + 1.0) / 2.0, (1.0 - position.y) / 2.0);
}
