#version 330 core

in vec2 position;

out vec2 textureCoordinates;

uniform mat4 transformationMatrix;
uniform int character;

void main(void) {
	gl_Position = transformationMatrix * vec4(position, 0.0, 1.0);
	// the font texture is a 16x16 grid ordered by character code, from the top left
	vec2 cell = vec2(character % 16, character / 16);
	vec2 inCell = vec2((position.x + 1.0) / 2.0, (1.0 - position.y) / 2.0);
	textureCoordinates = (cell + inCell) / 16.0;
}
