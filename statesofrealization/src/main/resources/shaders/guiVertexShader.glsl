#version 330 core

in vec2 position;

out vec2 textureCoordinates;

uniform mat4 transformationMatrix;

void main(void) {
	gl_Position = transformationMatrix * vec4(position, 0.0, 1.0);
	textureCoordinates = vec2((position.x + 1.0) / 2.0, (1.0 - position.y) / 2.0);
}
