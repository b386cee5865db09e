#version 330 core

in vec3 position;

out vec3 textureCoordinates;

uniform mat4 projectionMatrix;
uniform mat4 viewMatrix;
uniform mat4 modelMatrix;

void main(void) {
	gl_Position = projectionMatrix * viewMatrix * modelMatrix * vec4(position, 1.0);
	gl_ClipDistance[0] = 1.0; // never clipped, also drawn in the water passes
	textureCoordinates = position;
}
